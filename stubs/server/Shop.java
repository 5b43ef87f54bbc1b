package server;

final class Shop {
    private Shop() {
    }

    static void register(MallServer s, Store st) {
    }
}
