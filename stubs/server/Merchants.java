package server;

final class Merchants {
    private Merchants() {
    }

    static void register(MallServer s, Store st) {
    }
}
