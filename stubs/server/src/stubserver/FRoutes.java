package stubserver;

/** Stand-in server: the paths of the F generation. */
final class FRoutes {

    static void register(StubServer server) {
    }
}
