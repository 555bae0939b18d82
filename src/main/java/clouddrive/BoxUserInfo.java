/*
 * An immutable value holding a Box user's name, login and id, set once in the constructor and read
 * through public final fields.
 */
package clouddrive;

/** The signed-in Box user as Box's /users/me answers it (BoxCloudService's getUser). */
public final class BoxUserInfo {
    public final String name;
    public final String login;
    public final String id;

    public BoxUserInfo(String name, String login, String id) {
        this.name = name;
        this.login = login;
        this.id = id;
    }
}
