package controllers

/** The membership (VIP purchase) screens: VipBuyFragment and its Android store variant. */
typealias MembershipFragment = app.jobs.VipBuyFragment
