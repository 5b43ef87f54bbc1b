package server;

final class Integral {
    private Integral() {
    }

    static void register(MallServer s, Store st) {
    }
}
