// Stand-in for the ads library's banner size (shrunk name c.b.b.a.a.f), part of an ad service that
// is not rebuilt here: only the size the code names.
package c.b.b.a.a;

public class f {

    public static final f l = new f();
}
