/*
 * Returns localized display names. When GuiLanguageTools reports a Chinese UI and
 * RoseString.isNull does not flag the Chinese variant from RoseProduct, that variant is returned;
 * otherwise the default name is used. Two replicator compatibility numbers are also held here.
 */
package sys;

import language.GuiLanguageTools;

import util.RoseString;

public class SysProductInfo {
    public static String getProductName() {
            if (GuiLanguageTools.is_language_chinese())
            {
                // getAboutName repeats this same fallback, so both names behave alike in a Chinese
                // UI that lacks Chinese strings.
                if (!RoseString.isNull(RoseProduct.PRODUCT_NAME_zh))
                    return RoseProduct.PRODUCT_NAME_zh;
                else return RoseProduct.PRODUCT_NAME;
            }
            else
            {
                return RoseProduct.PRODUCT_NAME;
            }

    }
    public static String getAboutName()
    {
            if (GuiLanguageTools.is_language_chinese())
            {
                if (!RoseString.isNull(RoseProduct.OEM_MIRRORHA_ABOUT_NAME_zh))
                    return RoseProduct.OEM_MIRRORHA_ABOUT_NAME_zh;
                else return RoseProduct.OEM_MIRRORHA_ABOUT_NAME;
            }
            else
            {
                return RoseProduct.OEM_MIRRORHA_ABOUT_NAME;
            }
    }

    public static final int REPLICATOR_COMPATIBLE_RTX = 20003;
    public static final int REPLICATOR_COMPATIBLE_K3 = 30003;
}
