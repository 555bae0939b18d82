package vaultcore

/** The step of an asset's upload that a drive client is asked to do. */
interface UploadStep
