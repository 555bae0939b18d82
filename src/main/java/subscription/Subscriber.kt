package subscription

/** One subscriber of a cloud task session (held in registry.SubscriberRegistry; TaskSessionLoop case 6 removes it). */
interface Subscriber
