/*
 * Concrete AbstractFloatTagManager subclass that inherits everything and adds nothing.
 */
package app.buoy

import buoy.AbstractFloatTagManager

class BuoyTagCondition : AbstractFloatTagManager()
