/*
 * Empty base class at the root of the SubscriptionBase hierarchy.
 */
package app.rx;

class ResourceBase {

}
