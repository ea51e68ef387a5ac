// Stand-in for the app's small logging facade (imported as logging.core.Logger, util.log.Logger, debug.log.Logger;
// one home here): forwards to Timber.
package logging.core;

import timber.log.Timber;

public final class Logger {

    private Logger() {
    }

    public static void d(Throwable t) {
        Timber.d(t);
    }

    public static void debug(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }
}
