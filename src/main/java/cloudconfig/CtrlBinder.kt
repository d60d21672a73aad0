/*
 * Lets an object expose a key and be bound to a CloudConfigCtrl.
 */
package cloudconfig

import com.heytap.nearx.cloudconfig.CloudConfigCtrl

interface CtrlBinder {
    fun getKey(): String

    fun bindCtrl(ctrl: CloudConfigCtrl)
}
