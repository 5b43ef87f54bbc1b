package app.ads;

class FullScreenVideoEndTask implements Runnable {
    private final FullScreenInteractionListener outer;

    public FullScreenVideoEndTask(FullScreenInteractionListener outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        // Passes an empty string, as the close callback does.
        outer.listener.onVideoEnd("");
    }
}
