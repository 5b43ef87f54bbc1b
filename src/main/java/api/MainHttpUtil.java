package api;

import app.api.MallApi;

/** {@link MallApi} under the name some pages use. */
public class MainHttpUtil extends MallApi {
}
