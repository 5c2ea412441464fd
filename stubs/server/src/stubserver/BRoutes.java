package stubserver;

/** Stand-in server: the paths of the B generation. */
final class BRoutes {

    static void register(StubServer server) {
    }
}
