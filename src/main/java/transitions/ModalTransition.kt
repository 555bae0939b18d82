package transitions

/** The transition a modal screen leaves with (MultiActionLambda 14: `dismissWith(ModalTransition(0), true)`); 0 = the default. */
class ModalTransition(@JvmField val style: Int)
