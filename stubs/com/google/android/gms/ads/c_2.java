// Stand-in for the ads SDK's ad listener (short name c_2): empty callbacks, never called.
package com.google.android.gms.ads;

public class c_2 {
    public void f() { }
    public void g(int errorCode) { }
    public void j() { }
    public void l() { }
    public void m() { }
}
