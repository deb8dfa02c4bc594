package android.support.v7.app;

import android.view.LayoutInflater;

/**
 * The helper CompatActivity and CompatFragment hand their work to. Each lifecycle hook is called
 * before the matching superclass call.
 */
interface i {

    /** The AppCompat delegate of the activity. */
    AppCompatDelegate a();

    /** A value scaled to the screen the way the dimension layouts scale it. */
    int a(int value);

    /** The inflater of the activity. */
    LayoutInflater b();

    /** Receives each system service the activity hands out; the result is what callers get. */
    Object a(String name, Object service);

    /** True once the fragment view exists. */
    boolean V();

    /** True after the fragment view was destroyed, until a new one is made. */
    boolean ad();

    // CompatActivity hooks
    void e();

    void g();

    void m();

    void q();

    void r();

    void t();

    void v();

    void w();

    void x();

    void y();

    void z();

    void B();

    void C();

    void D();

    // CompatFragment hooks
    void E();

    void F();

    void G();

    void H();

    void I();

    void J();

    void K();

    void L();

    void M();

    void N();

    void O();

    void P();

    void Q();

    void R();
}
