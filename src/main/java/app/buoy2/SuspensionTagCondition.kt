/*
 * Second empty subclass of AbstractFloatTagManager; all behavior is inherited.
 */
package app.buoy2

import buoy.AbstractFloatTagManager

class SuspensionTagCondition : AbstractFloatTagManager()
