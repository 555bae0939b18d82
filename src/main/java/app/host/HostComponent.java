package app.host;

/** The host that holds a fragment manager (IdentifierHelper's two-argument constructor takes both). */
public interface HostComponent {
}
