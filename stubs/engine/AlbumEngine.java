package engine;

/**
 * Stand-in for the photo picker's image engine (the picker library is not served). The picker
 * stand-in hands on to the system's document picker, which draws its own thumbnails, so the
 * engine has nothing to load.
 */
public class AlbumEngine {

    private static final AlbumEngine INSTANCE = new AlbumEngine();

    public static AlbumEngine getInstance() {
        return INSTANCE;
    }
}
