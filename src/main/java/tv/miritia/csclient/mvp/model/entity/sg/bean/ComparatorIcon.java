/*
 * Orders IconInfo objects by the length of their uri, shortest first: a 10-character uri sorts
 * before a 25-character one. Both arguments must be IconInfo with a non-null uri.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.util.Comparator;

public class ComparatorIcon implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        //直接比较对象中属性值即可
        if (o1 instanceof IconInfo) {
            IconInfo lhs = (IconInfo) o1;
            IconInfo rhs = (IconInfo) o2;
            if (lhs.getUri().length() > rhs.getUri().length()) {
                return 1;
            } else if (lhs.getUri().length() < rhs.getUri().length()) {
                return -1;
            } else {
                return 0;
            }
        }

        // When the first argument is not an IconInfo, the pair counts as equal.
        return 0;
    }
}
