package stubserver;

/**
 * One server func of the stand-in server (see StubServer): it reads the call and the store and
 * answers with a Reply.
 */
interface Func {

    Reply run(Call call);
}
