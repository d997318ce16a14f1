/*
 * This interface declares no members and acts only as a marker type.
 */
package app.download

interface DownloadListener
