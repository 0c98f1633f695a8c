package android.support.v7.app;

/**
 * Stand-in for the support library's activity base class, which the shrunk build names "c".
 * SplashActivity uses only android.app.Activity members, so this adds nothing.
 */
public class c extends android.app.Activity {
}
