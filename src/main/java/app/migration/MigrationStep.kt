package app.migration

/**
 * The old-version migration's work, handed to MigrationManager.migrate with StartupProvider case 27
 * (marks the update done) as its completion: the same merged action class; case 23 has nothing left
 * to do in this version.
 */
typealias MigrationStep = app.startup.StartupProvider
