/*
 * Named groups of int attribute ids, each a fixed public array whose values appear in ascending
 * order. Nothing here reads or combines them.
 */
package app.attrs;

public abstract class AttributeIds {
    public static final int[] buttonAttrs = {
            16843173, 16843551, 16844359, 2130903093, 2130903692
    };
    public static final int[] chipAttrs = {
            2130903583, 2130903584, 2130903585, 2130903586,
            2130903587, 2130903588, 2130903589
    };
    public static final int[] dialogAttrs = {
            16844082, 16844083, 16844095,
            16844143, 16844144, 2130903581,
            2130903590, 2130903591, 2130903592, 2130904344
    };
    public static final int[] textAppearanceAttrs = {
            16843165, 16843166, 16843169,
            16843170, 16843171, 16843172,
            16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    /**
     * Its first value also opens buttonAttrs, so the groups overlap and one id can sit in more
     * than one array.
     */
    public static final int[] toggleAttrs = { 16843173, 16844052 };
}
