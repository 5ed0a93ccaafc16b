// Stand-in for the maker's Pangle feed-ad item, which no registry serves: never filled, since
// the feed loader never delivers an ad.
package api.bean;

public class API_TT_FeedBean {
    private int imageMode;
    private String imageUrl;
    private String description;

    public int getImageMode() {
        return imageMode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
