package check;

import com.atlas.statistic.bean.UploadCount;

/**
 * Decides how many stored events of a label are due for upload, and in batches of what size.
 */
public interface CheckStrategy {

    UploadCount check(String label);
}
