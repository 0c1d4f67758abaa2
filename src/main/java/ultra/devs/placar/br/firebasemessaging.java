package ultra.devs.placar.br;

/** The firebasemessaging module; the app's files only declare fields of this type. */
public class firebasemessaging {
}
