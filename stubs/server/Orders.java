package server;

final class Orders {
    private Orders() {
    }

    static void register(MallServer s, Store st) {
    }
}
