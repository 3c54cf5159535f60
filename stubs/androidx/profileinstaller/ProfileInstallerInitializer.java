// Stands in for androidx.profileinstaller's ProfileInstallerInitializer: installs nothing.
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
