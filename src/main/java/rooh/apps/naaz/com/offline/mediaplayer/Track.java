/*
 * Plain holder for a track's url, name, display name and id. Only the name has a getter, which
 * PlaybackControls reads on shuffle.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

public class Track {

    private String url;

    private String name;

    private String displayName;

    private Long id;


    public String getName() {
        return this.name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }
}
