/*
 * Adds nothing to BaseGroupFragment; onDestroyView only calls the parent.
 */
package com.nearme.play.module.base.fragment

class PageGroupFragment : BaseGroupFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
