package stubserver;

/** Stand-in server: one path's handler; the returned Map is sent back as DES-encrypted JSON. */
public interface Route {
    Object handle(Req req) throws Exception;
}
