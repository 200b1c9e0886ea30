/*
 * Answers each a() call with either the held g0.w_2 object or the result of its I() call. The
 * choice depends on the index fixed at construction, so one class can serve as several no-argument
 * producers.
 */
package app.mapoverlay;

public final class ComponentProvider extends A2.i_2 implements z2.a_2 {
    public final int index;
    public final g0.w_2 source;

    public ComponentProvider(int i, g0.w_2 fragment) {
        super(0);
        this.index = i;
        this.source = fragment;
    }

    // Returns the owner for the view model with the given index.
    @Override
    public final Object a() {
        // Indices 0, 1, 4 and 8 return source.I(). Indices 2, 3, 5, 6, 7, 9 and 10, and any other
        // value, return source itself.
        switch (this.index) {
            case 0:
                return this.source.I();
            case 1:
                return this.source.I();
            case 2:
                return this.source;
            case 3:
                return this.source;
            case 4:
                return this.source.I();
            case 5:
                return this.source;
            case 6:
                return this.source;
            case 7:
                return this.source;
            case 8:
                return this.source.I();
            case 9:
                return this.source;
            case 10:
                return this.source;
            default:
                return this.source;
        }
    }
}
