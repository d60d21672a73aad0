/*
 * Package-level list of paging states; both helpers use their own nested enums instead.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

enum PagingStatus {
         IDLE, READY, LOADING, FAIL, SUCCESS, FINISH
     }
