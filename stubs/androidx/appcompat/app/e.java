// Stand-in for AppCompat's activity under its short name e (same as AppCompatActivity).
package androidx.appcompat.app;

public class e extends AppCompatActivity { }
