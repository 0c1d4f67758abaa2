package ultra.devs.placar.br;

/** The feed module; the app's files only declare fields of this type. */
public class feed {
}
