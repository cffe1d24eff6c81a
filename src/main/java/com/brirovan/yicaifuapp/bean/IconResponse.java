/*
 * The icon URLs are nested in two branches. tabBar splits into size78x78 for the normal state and
 * size78x78Hover for the selected state, each with icon1 to icon4, while category holds
 * size124x124 with icon1 to icon8. Each slot is a plain string, so a caller picks one by the
 * number in its getter. Nothing here fills in a level that the reply leaves out, so a reader walks
 * down from tabBar or category to the icon and checks each step for null.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * The server-set icons: the four tab bar icons, normal and selected, and the eight home
 * category icons.
 */
public class IconResponse extends BaseResponse {
    private TabBarBean tabBar;
    private CategoryBean category;

    public TabBarBean getTabBar() {
        return tabBar;
    }

    public CategoryBean getCategory() {
        return category;
    }

    /**
     * Size78x78Bean and Size78x78HoverBean have the same shape but are separate types, so one
     * cannot be passed where the other is expected.
     */
    public static class TabBarBean {
        private Size78x78Bean size78x78;
        private Size78x78HoverBean size78x78Hover;

        public Size78x78Bean getSize78x78() {
            return size78x78;
        }

        public Size78x78HoverBean getSize78x78Hover() {
            return size78x78Hover;
        }

        /**
         * icon1 to icon4 are the four tab slots in their normal state.
         */
        public static class Size78x78Bean {
            private String icon1;
            private String icon2;
            private String icon3;
            private String icon4;

            public String getIcon1() {
                return icon1;
            }

            public String getIcon2() {
                return icon2;
            }

            public String getIcon3() {
                return icon3;
            }

            public String getIcon4() {
                return icon4;
            }
        }

        /**
         * The same four slots as Size78x78Bean, used here for the selected state.
         */
        public static class Size78x78HoverBean {
            private String icon1;
            private String icon2;
            private String icon3;
            private String icon4;

            public String getIcon1() {
                return icon1;
            }

            public String getIcon2() {
                return icon2;
            }

            public String getIcon3() {
                return icon3;
            }

            public String getIcon4() {
                return icon4;
            }
        }
    }

    public static class CategoryBean {
        private Size124x124Bean size124x124;

        public Size124x124Bean getSize124x124() {
            return size124x124;
        }

        /**
         * Eight slots, icon1 to icon8, one for each home category entry.
         */
        public static class Size124x124Bean {
            private String icon1;
            private String icon2;
            private String icon3;
            private String icon4;
            private String icon5;
            private String icon6;
            private String icon7;
            private String icon8;

            public String getIcon1() {
                return icon1;
            }

            public String getIcon2() {
                return icon2;
            }

            public String getIcon3() {
                return icon3;
            }

            public String getIcon4() {
                return icon4;
            }

            public String getIcon5() {
                return icon5;
            }

            public String getIcon6() {
                return icon6;
            }

            public String getIcon7() {
                return icon7;
            }

            public String getIcon8() {
                return icon8;
            }
        }
    }
}
