package gallery;

import java.util.ArrayList;

/**
 * A folder of the gallery picker: its name and the paths of its images.
 */
public class FolderItem {
    public String name;
    public ArrayList<String> images;
}
