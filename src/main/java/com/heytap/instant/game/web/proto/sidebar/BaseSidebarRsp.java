package com.heytap.instant.game.web.proto.sidebar;

/**
 * Base of the sidebar answers; subclasses number their tags from 51.
 */
public class BaseSidebarRsp {
}
