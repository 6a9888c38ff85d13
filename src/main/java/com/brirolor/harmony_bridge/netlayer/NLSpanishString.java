/*
 * Fills the shared static string table with Spanish network-layer texts after the base constructor
 * has allocated its 20 error slots and 3 status slots. Since the table is static, constructing
 * this class switches every reader of NLStringResource to these strings until another subclass is
 * constructed.
 */
package com.brirolor.harmony_bridge.netlayer;

/**
 *  Spanish string resource class
 */
public class NLSpanishString extends NLStringResource
{
    
    /**
     * Every slot in both rows is assigned, so no lookup here returns null.
     */
    public NLSpanishString()
    {
        // Error messages
        m_StringArray[0][0] = "No hay error.";
        m_StringArray[0][1] = "Error en la red.";
        m_StringArray[0][2] = "Contraseña incorrecta.";
        m_StringArray[0][3] = "Servidor fuera de servicio.";
        m_StringArray[0][4] = "Impresora ocupada o apagada. Revise estado de impresora y red e inténtelo otra vez.";
        // Same text as entry 4, so error ids 4 and 5 read alike.
        m_StringArray[0][5] = "Impresora ocupada o apagada. Revise estado de impresora y red e inténtelo otra vez.";
        m_StringArray[0][6] = "Versión incorrecta del software de capa de red.";
        m_StringArray[0][7] = "Transacciones canceladas por el usuario.";
        m_StringArray[0][8] = "Usted ya tiene una conexión abierta.";
        m_StringArray[0][9] = "Está averiado el socket de la conexión de red";
        m_StringArray[0][10] = "El servidor conectado no es un Fiery.";
        m_StringArray[0][11] = "Demasiadas identificaciones de sockets.";
        m_StringArray[0][12] = "Error de asignación de memoria.";
        m_StringArray[0][13] = "Desbordamiento de datos en transacción.";
        m_StringArray[0][14] = "Error de parámetro.";
        m_StringArray[0][15] = "Error al abrir el socket de la red. Salga de WebSpooler y luego inicie de nuevo.";
        m_StringArray[0][16] = "Error al leer de la red.";
        m_StringArray[0][17] = "Error al escribir a la red.";
        m_StringArray[0][18] = "Imposible encontrar el servidor. Revise estado servidor y red e inténtelo de nuevo.";
        m_StringArray[0][19] = "Error al cerrar el socket.";
        
        // Internet labels
        m_StringArray[1][0] = "Enviando %s bytes al %s...";
        // GetResponseBuffer fills this entry with the received byte count and then the server
        // name, in that order.
        m_StringArray[1][1] = "Se recibieron %s bytes del %s";
        m_StringArray[1][2] = "Parsing... %s% done.";
    }
    
} // End NLSpanishString class
