// Stand-in for the com.kwad ad network SDK: an ad request; the stand-in reads how many ads it asks for.
package com.kwad.sdk.api;

public class KsScene {

    int adNum = 1;

    public static class Builder {

        private final KsScene scene = new KsScene();

        public Builder(long posId) {
        }

        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public Builder adNum(int adNum) {
            scene.adNum = Math.max(1, adNum);
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
