package strings;

import org.apache.commons.lang3.StringUtils;

public class StringHelper {

    public static boolean isNotBlank(String value) {
        return StringUtils.isNotBlank(value);
    }
}
