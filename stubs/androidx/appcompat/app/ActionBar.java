// Stand-in for AppCompat's ActionBar: hands on to the framework android.app.ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) { this.bar = bar; }

    public void setDisplayHomeAsUpEnabled(boolean b) { bar.setDisplayHomeAsUpEnabled(b); }
    public void setHomeButtonEnabled(boolean b) { bar.setHomeButtonEnabled(b); }
    public void show() { bar.show(); }
    public void hide() { bar.hide(); }
}
