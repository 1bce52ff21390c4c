package rooh.apps.naaz.com.offline.model;

/**
 * One row of the surah list: its name, the name shown while it plays, the asset path of its
 * recitation and a reference text (place of revelation and verse count).
 */
public class Reciter {
    private final String name;
    private final String displayName;
    private final String path;
    private final String referenceText;

    public Reciter(String name, String displayName, String path, String referenceText) {
        this.name = name;
        this.displayName = displayName;
        this.path = path;
        this.referenceText = referenceText;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public String getReferenceText() {
        return referenceText;
    }
}
