// Stand-in for the maker's GDT native-ad item, which no registry serves: never filled, since
// the native loader never delivers an ad.
package api.bean;

public class API_TX_NativeBean {
    private boolean app;
    private String iconUrl;
    private String title;
    private String imgUrl;
    private String desc;

    public boolean isAPP() {
        return app;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDesc() {
        return desc;
    }
}
