/*
 * A mutable holder for one site, with fields null until set. In the tests parseSiteInfos takes the
 * name from the JSON object's key and the icon and url from its fields.
 */
package sites;

/** A site with its name, icon and address. */
public class SiteInfo {
    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
