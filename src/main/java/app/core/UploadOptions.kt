package app.core

/** Extra settings of one drive upload; every caller passes none (null), so it holds nothing yet. */
class UploadOptions
