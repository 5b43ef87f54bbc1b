package server;

final class Sdk {
    private Sdk() {
    }

    static void register(MallServer s, Store st) {
    }
}
