/*
 * Adds nothing; gives subclasses the wip counter from QueueDrainSupport.
 */
package app.rx;

class SubscriptionBase extends QueueDrainSupport {

}
