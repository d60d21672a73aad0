// Stand-in for the platform base library's ITagable: anything that tags the work it starts, so the work can be cancelled by that tag.
package com.nearme.transaction;

public interface ITagable {

    String getTag();
}
